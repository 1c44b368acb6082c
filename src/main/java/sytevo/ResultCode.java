/*
 * Result outcomes, each carrying a numeric code from 1000 to 1002.
 */
package sytevo;

public enum ResultCode {
    Success(1000), NetworkError(1001), Failure(1002);
    public int code;

    ResultCode(int code) {
        this.code = code;
    }
}
