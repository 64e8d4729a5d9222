// Stand-in for Alibaba real-person verification (com.alibaba.security.biometrics): the state of a face check. No check runs here, so its result holds no action results (nothing is ever verified).
package com.alibaba.security.biometrics.service.model;

public class ABDetectContext {
    private static final ABDetectContext instance = new ABDetectContext();
    private final ABDetectResult result = new ABDetectResult();

    public static ABDetectContext getInstance() {
        return instance;
    }

    public ABDetectResult getResult() {
        return result;
    }

    /** The outcome of a face check. */
    public static class ABDetectResult {
        private final ABActionResult[] actionResults = new ABActionResult[0];

        public ABActionResult[] getAs() {
            return actionResults;
        }
    }

    /** The outcome of one asked action. */
    public static class ABActionResult {
    }
}
