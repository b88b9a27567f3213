/*
 * Pins how DictUtils handles the list strings the server sends, such as ["nǐ","hǎo"]: splitting
 * them into arrays, stripping chosen half-width or full-width symbols, and deciding when a list
 * counts as empty. Each test states input and output pairs directly, with no server involved.
 */
package com.baidu.duerdict.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The rules of the server's list strings that every result page rests on.
@RunWith(RobolectricTestRunner.class)
public class DictUtilsTest {

    @Test
    public void stringToArraySplitsTheServersListStrings() {
        assertArrayEquals(new String[] {"nǐ", "hǎo"}, DictUtils.stringToArray("[\"nǐ\",\"hǎo\"]"));
        // A string without brackets comes back as a one-element array, and both empty and null
        // give null.
        assertArrayEquals(new String[] {"hǎo"}, DictUtils.stringToArray("hǎo"));
        assertNull(DictUtils.stringToArray(""));
        assertNull(DictUtils.stringToArray(null));
    }

    @Test
    public void trimHalfSymbolRemovesOnlyTheGivenSymbols() {
        // Only the outer brackets and quotes are removed; the inner "," separator stays.
        assertEquals("a\",\"b", DictUtils.trimHalfSymbol("[\"a\",\"b\"]", DictUtils.TYPE_TRIM_BRACKET_AND_QUOTES));
        assertEquals("a\"]", DictUtils.trimHalfSymbol("[\"a\"]", DictUtils.TYPE_TRIM_LEFT_BRACKET_AND_QUOTES));
        assertEquals("[\"a", DictUtils.trimHalfSymbol("[\"a\"]", DictUtils.TYPE_TRIM_RIGHT_BRACKET_AND_QUOTES));
        assertEquals("ab", DictUtils.trimHalfSymbol("a,b", DictUtils.TYPE_TRIM_COMMA));
        assertEquals("ab", DictUtils.trimHalfSymbol("a,\"b", DictUtils.TYPE_TRIM_COMMA_AND_QUOTES));
        assertEquals("ab", DictUtils.trimHalfSymbol("a\\b", DictUtils.TYPE_TRIM_BACKSLASH));
        // TYPE_TRIM_FULL_COMMA leaves the half-width comma alone in trimHalfSymbol.
        assertEquals("a,b", DictUtils.trimHalfSymbol("a,b", DictUtils.TYPE_TRIM_FULL_COMMA));
    }

    @Test
    public void trimFullSymbolRemovesTheFullWidthComma() {
        Context context = RuntimeEnvironment.getApplication();
        // Every full-width comma is removed, including the trailing one, while a half-width comma
        // is left in place.
        assertEquals("你好", DictUtils.trimFullSymbol(context, "你，好，", DictUtils.TYPE_TRIM_FULL_COMMA));
        assertEquals("你,好", DictUtils.trimFullSymbol(context, "你,好", DictUtils.TYPE_TRIM_FULL_COMMA));
    }

    @Test
    public void isEmptyTreatsEmptyListsAsEmpty() {
        assertTrue(DictUtils.isEmpty(null));
        assertTrue(DictUtils.isEmpty("[]"));
        // A list holding one empty string counts as empty, but a single space does not.
        assertTrue(DictUtils.isEmpty("[\"\"]"));
        assertFalse(DictUtils.isEmpty(" "));
        assertFalse(DictUtils.isEmpty("[\"好\"]"));
    }
}
