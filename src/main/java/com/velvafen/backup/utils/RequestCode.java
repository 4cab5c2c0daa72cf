/*
 * Request codes telling apart directory choice, name entry and name change results.
 */
package com.velvafen.backup.utils;

public class RequestCode {

    public static final int CHOOSE_DIRECTORY = 1001;
    public static final int INPUT_NAME = 1002;
    public static final int MODIFY_NAME = 1003;

}
