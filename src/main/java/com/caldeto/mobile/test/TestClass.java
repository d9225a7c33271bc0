/*
 * Instrumentation test whose only step calls the login remote with a fixed phone number.
 */
package com.caldeto.mobile.test;

import android.test.InstrumentationTestCase;

import com.caldeto.mylib.remotes.LoginRemote;

public class TestClass extends InstrumentationTestCase {
    public void test(){
        LoginRemote.login("13800000000","<password>");
        
    }
}
