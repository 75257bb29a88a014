/*
 * Mutable result holding a validity flag and an integer status, reachable both as public fields
 * and through getters and setters.
 */
package com.zalrevio.ykxjlib.net.model;

public class CallCheckResult {
    public boolean isValid;
    public int status;

    public int getStatus() {
        return status;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    /**
     * Prints both fields, for example CallCheckResult{isValid=true, status=2}.
     */
    @Override
    public String toString() {
        return "CallCheckResult{" +
                "isValid=" + isValid +
                ", status=" + status +
                '}';
    }
}
