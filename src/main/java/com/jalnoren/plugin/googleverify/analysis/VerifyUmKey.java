/*
 * Groups three constant event keys in an interface so any class can read them as static fields
 * without needing an instance.
 */
package com.jalnoren.plugin.googleverify.analysis;

/**
 * 描述：友盟事件Key
 */
public interface VerifyUmKey {
    String umKeyOne = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    String umKeyTwo = "e837e2fa-177b-41a4-82cf-228b7de9b5de";
    String umKeyThree = "85ea702c-86e9-4418-95d6-857006125438";
}
