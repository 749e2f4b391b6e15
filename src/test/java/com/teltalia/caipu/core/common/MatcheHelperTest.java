/*
 * Checks MatcheHelper's static account and password validators against accepted and rejected
 * samples, covering each length and format boundary as well as empty and null input.
 */
package com.teltalia.caipu.core.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account and password rules that login and registration check before calling the server. */
public class MatcheHelperTest {

    @Test
    public void accountIsAMobileNumberOrAnEmail() {
        assertTrue(MatcheHelper.validateAccount("13912345678"));
        assertTrue(MatcheHelper.validateAccount("cook.fan+1@mail.example.com"));
        // A leading 12 fails where 139 passes, so the prefix matters; the next two cases fix the
        // length at exactly eleven digits, one short and one long.
        assertFalse(MatcheHelper.validateAccount("12912345678"));
        assertFalse(MatcheHelper.validateAccount("1391234567"));
        assertFalse(MatcheHelper.validateAccount("139123456789"));
        assertFalse(MatcheHelper.validateAccount("cook@localhost"));
        assertFalse(MatcheHelper.validateAccount(""));
        assertFalse(MatcheHelper.validateAccount(null));
    }

    @Test
    public void passwordNeedsSixCharacters() {
        assertTrue(MatcheHelper.validatePassword("secret"));
        // Five characters fail and six pass, which puts the minimum length at six.
        assertFalse(MatcheHelper.validatePassword("12345"));
        assertFalse(MatcheHelper.validatePassword(null));
    }
}
