/*
 * Wraps a single boolean outcome, which reads false until it is set.
 */
package com.ralbevel.ad.sdk.config2;

import java.io.Serializable;

/**
 * 结果项
 */
public class Result implements Serializable {
    private boolean result;

    /**
     * 结果
     * @return 结果
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
