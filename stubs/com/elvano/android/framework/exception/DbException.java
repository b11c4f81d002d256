// Stand-in for the maker's com.elvano.android.framework library (not available): checked database error of DbUtils.
package com.elvano.android.framework.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
