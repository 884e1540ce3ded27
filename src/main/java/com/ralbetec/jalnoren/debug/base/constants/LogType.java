/*
 * Integer log category codes 100 to 105, held as constants on an annotation kept in class files
 * but not at runtime.
 */
package com.ralbetec.jalnoren.debug.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LogType {
    int LOG_TYPE_ALL = 100;
    int LOG_TYPE_APP = 101;
    int LOG_TYPE_AD = 102;
    int LOG_TYPE_STATISTICAL = 103;
    int LOG_TYPE_GAME = 104;
    int LOG_TYPE_ERROR = 105;
}
