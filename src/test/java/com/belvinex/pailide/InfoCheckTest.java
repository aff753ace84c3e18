/*
 * Unit-checks InfoCheck's two validators with fixed ID numbers and names, covering valid cases,
 * each failing rule and null.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvinex.pailide.utils.InfoCheck;
import org.junit.Test;

/** The real-name screen's rules: a Chinese name and an 18-digit resident ID number. */
public class InfoCheckTest {

    @Test
    public void idNumbersWithARealBirthDateAndTheRightCheckDigitPass() {
        // The last character is a check digit over the weighted sum of the first 17 digits mod 11:
        // for 11010119900307123 the sum is 174, 174 mod 11 is 9, and 9 maps to 3. A lower-case x
        // passes like X, and 20000229 is a real leap day.
        assertTrue(InfoCheck.isLegalId("110101199003071233"));
        assertTrue(InfoCheck.isLegalId("11010519491231002X"));
        assertTrue(InfoCheck.isLegalId("11010519491231002x"));
        assertTrue(InfoCheck.isLegalId("11010120000229123X"));
    }

    @Test
    public void idNumbersWithAWrongCheckDigitDateOrShapeFail() {
        assertFalse(InfoCheck.isLegalId("110101199003071234"));
        // Each of these must fail: February 30th, 1900-02-29 (1900 is no leap year), a 2099 or an
        // 1899 birth date, a leading 0, 17 or 19 characters, and an X mid-number.
        assertFalse(InfoCheck.isLegalId("110101199002301236"));
        assertFalse(InfoCheck.isLegalId("110101190002291233"));
        assertFalse(InfoCheck.isLegalId("110101209901011239"));
        assertFalse(InfoCheck.isLegalId("110101189912311231"));
        assertFalse(InfoCheck.isLegalId("01010119900307123X"));
        assertFalse(InfoCheck.isLegalId("11010119900307123"));
        assertFalse(InfoCheck.isLegalId("1101011990030712331"));
        assertFalse(InfoCheck.isLegalId("11010119900307X233"));
        assertFalse(InfoCheck.isLegalId(null));
    }

    @Test
    public void namesAreTwoToFifteenChineseCharactersJoinedByDots() {
        assertTrue(InfoCheck.isLegalName("王小明"));
        assertTrue(InfoCheck.isLegalName("买买提·艾力"));
        assertFalse(InfoCheck.isLegalName("王"));
        assertFalse(InfoCheck.isLegalName("Wang"));
        assertFalse(InfoCheck.isLegalName("王 明"));
        assertFalse(InfoCheck.isLegalName("王·"));
        assertFalse(InfoCheck.isLegalName("·王明"));
        // Sixteen characters is one too many; a lone character, Latin letters, a space and a
        // leading or trailing dot also fail.
        assertFalse(InfoCheck.isLegalName("一二三四五六七八九十一二三四五六"));
        assertFalse(InfoCheck.isLegalName(null));
    }
}
