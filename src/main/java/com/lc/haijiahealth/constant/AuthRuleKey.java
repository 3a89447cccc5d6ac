/*
 * Four shared string constants, each value equal to its name without the KEY_ prefix.
 */
package com.lc.haijiahealth.constant;

public interface AuthRuleKey {
    String KEY_REGISTER = "REGISTER";
    String KEY_LOGIN = "LOGIN";
    String KEY_RESET = "RESET";
    String KEY_DEVICE="DEVICE";
}
