package com.alvebex.qwdfgtyy.billing;

/**
 * Represents the result of an in-app billing operation. A result is composed of
 * a response code (an integer) and possibly a message (String). You can
 * inquire whether a result is a success by calling {@link #isSuccess()}.
 */
public final class IabResult {
    int response;
    String message;//[返回的消息]

    public IabResult(int response, String message) {
        this.response = response;
        // A null or blank message becomes the code's description. Otherwise the description is
        // appended, as "msg (response: desc)".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    /** Returns true if this result represents a successful operation, false otherwise. */
    public final boolean isSuccess() {
        // Only response code 0 counts as success.
        return this.response == 0;//[判断结果是否为OK]
    }

    public final String toString() {return "IabResult: " + this.message;}
}
