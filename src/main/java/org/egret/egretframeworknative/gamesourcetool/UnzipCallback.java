/*
 * RuntimeListener for local zip deployment. It only reacts to completion, by calling the runtime's
 * onZipDeployed; errors, percentages and steps are ignored.
 */
package org.egret.egretframeworknative.gamesourcetool;

import org.egret.egretframeworknative.EgretRuntime;
import org.egret.egretframeworknative.RuntimeListener;

/**
 * 本地Zip部署完成后通知运行时
 */
final class UnzipCallback implements RuntimeListener {
    final EgretRuntime runtime;
    UnzipCallback(EgretRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onFinish() {
        this.runtime.onZipDeployed();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onPercent(int percent) {
    }

    @Override
    public void onStep(String step) {
    }
}
