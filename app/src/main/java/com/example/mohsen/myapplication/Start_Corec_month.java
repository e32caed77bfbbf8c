/*
 * Checks whether a selected yyyyMM month code lies within one month of the code held in
 * D.SALMAHSPINNER, and if so records that month and the month before it. GetMonthStart reads
 * D.SALMAHSPINNER after calling D.date() and resets continues. It then runs a chain of per-month
 * string checks, followed by one general check built on PrevMonth and NextMonth, and both paths
 * store the same pair of values. Results are left in the fields Start, MonthDone and continues
 * rather than returned, so a caller reads them after the call. GoToNextMonth steps one month
 * forward into MonthStartNext, and both methods share the year-rollover arithmetic in NextMonth
 * and PrevMonth.
 */
package com.example.mohsen.myapplication;

/**
 * Instances keep state between calls: each call overwrites only the fields it assigns, so values
 * stored by an earlier call stay readable until they are replaced.
 */
public class Start_Corec_month {
    /**
     * Selected month code after a call that accepts MonthSelect; null before the first such call.
     * A later call that rejects its selection does not clear it.
     */
    String Start;
    /**
     * The month code just before Start, following PrevMonth's rollover rule; for example, Start
     * 139801 gives 139712.
     */
    String MonthDone;
    /**
     * Boxed Boolean, so it is null before GetMonthStart first runs, and unboxing it then throws
     * NullPointerException. After a call that returns normally, it is true exactly when that call
     * accepted MonthSelect.
     */
    Boolean continues;
    // Accepts the previous, current or next month relative to the current date
    public void GetMonthStart(String MonthSelect){

        // D.date() is called before D.SAL and D.SALMAHSPINNER are read, and every check below
        // compares MonthSelect against D.SALMAHSPINNER as it stands after that call.
        DatePersian D=new DatePersian();
        D.date();
        Integer CurrentSal,CurrentSalMah;
        // Both parses run before continues is reset. If D.SAL or D.SALMAHSPINNER is null or not a
        // plain decimal int, Integer.parseInt throws NumberFormatException and the call ends with
        // Start, MonthDone and continues untouched.
        CurrentSal=Integer.parseInt(D.SAL);
        CurrentSalMah=Integer.parseInt(D.SALMAHSPINNER);
// Reset first so that a selection outside the allowed window leaves continues false.
continues=false;
// The catch clause takes only Error. A NullPointerException from a null MonthSelect is an
// Exception, so it leaves the method, with continues already reset to false.
try {
    // Each block handles one value of D.SALMAHSPINNER and accepts three selections: the month
    // before, the same month and the month after. For example, with 139708 the accepted codes are
    // 139707, 139708 and 139709. The blocks are separate ifs, but D.SALMAHSPINNER can equal only
    // one code, so at most one of them runs.
    if (D.SALMAHSPINNER.equals("139708")) {
        if (MonthSelect.equals("139707")) {
            this.Start = "139707";
            // MonthDone is the month before Start in every branch, so selecting 139707 stores
            // 139706.
            MonthDone = "139706";
            continues = true;
        } else if (MonthSelect.equals("139708")) {
            this.Start = "139708";
            MonthDone = "139707";
            continues = true;
        } else if (MonthSelect.equals("139709")) {
            this.Start = "139709";
            MonthDone = "139708";
            continues = true;
        } else {
            // A selection outside this three-month window sets false here. The general check after
            // the blocks accepts the same three codes for this month, so it does not change the
            // outcome.
            continues = false;
        }
    }

    // The stored pair depends only on MonthSelect, not on its position in the window. Selecting
    // 139709 stores MonthDone 139708 whether the reference month is 139708, 139709 or 139710.
    if (D.SALMAHSPINNER.equals("139709")) {
        if (MonthSelect.equals("139708")) {
            this.Start = "139708";
            MonthDone = "139707";
            continues = true;
        } else if (MonthSelect.equals("139709")) {
            this.Start = "139709";
            MonthDone = "139708";
            continues = true;
        } else if (MonthSelect.equals("139710")) {
            this.Start = "139710";
            MonthDone = "139709";
            continues = true;

        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139710")) {
        if (MonthSelect.equals("139709")) {
            this.Start = "139709";
            MonthDone = "139708";
            continues = true;
        }
        else if (MonthSelect.equals("139710")) {
            this.Start = "139710";
            MonthDone = "139709";
            continues = true;
        }
        else if (MonthSelect.equals("139711")) {
            this.Start = "139711";
            MonthDone = "139710";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139711")) {
        if (MonthSelect.equals("139710")) {
            this.Start = "139710";
            MonthDone = "139709";
            continues = true;
        }
        else if (MonthSelect.equals("139711")) {
            this.Start = "139711";
            MonthDone = "139710";
            continues = true;
        }
        else if (MonthSelect.equals("139712")) {
            this.Start = "139712";
            MonthDone = "139711";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139712")) {
        if (MonthSelect.equals("139711")) {
            this.Start = "139711";
            MonthDone = "139710";
            continues = true;
        }
        else if (MonthSelect.equals("139712")) {
            this.Start = "139712";
            MonthDone = "139711";
            continues = true;
        }
        else if (MonthSelect.equals("139801")) {
            // Forward across the year end: from 139712 the next accepted code is 139801, the same
            // value NextMonth gives by adding 89.
            this.Start = "139801";
            MonthDone = "139712";
            continues = true;
        } else {
            continues = false;
        }
    }
    // At a year boundary the codes jump. For 139801 the month before is 139712, not 139800,
    // matching PrevMonth's rule of subtracting 89 from a month-01 code.
    if (D.SALMAHSPINNER.equals("139801")) {
        if (MonthSelect.equals("139712")) {
            this.Start = "139712";
            MonthDone = "139711";
            continues = true;
        }
        else if (MonthSelect.equals("139801")) {
            this.Start = "139801";
            // Selecting the reference month 139801 itself stores MonthDone 139712, from the
            // previous year.
            MonthDone = "139712";
            continues = true;
        }
        else if (MonthSelect.equals("139802")) {
            this.Start = "139802";
            MonthDone = "139801";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139802")) {
        if (MonthSelect.equals("139801")) {
            this.Start = "139801";
            MonthDone = "139712";
            continues = true;
        }
        else if (MonthSelect.equals("139802")) {
            this.Start = "139802";
            MonthDone = "139801";
            continues = true;
        }
        else if (MonthSelect.equals("139803")) {
            this.Start = "139803";
            MonthDone = "139802";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139803")) {
        if (MonthSelect.equals("139802")) {
            this.Start = "139802";
            MonthDone = "139801";
            continues = true;
        }
        else if (MonthSelect.equals("139803")) {
            this.Start = "139803";
            MonthDone = "139802";
            continues = true;
        }
        else if (MonthSelect.equals("139804")) {
            this.Start = "139804";
            MonthDone = "139803";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139804")) {
        if (MonthSelect.equals("139803")) {
            this.Start = "139803";
            MonthDone = "139802";
            continues = true;
        }
        else if (MonthSelect.equals("139804")) {
            this.Start = "139804";
            MonthDone = "139803";
            continues = true;
        }
        else if (MonthSelect.equals("139805")) {
            this.Start = "139805";
            MonthDone = "139804";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139805")) {
        if (MonthSelect.equals("139804")) {
            this.Start = "139804";
            MonthDone = "139803";
            continues = true;
        }
        else if (MonthSelect.equals("139805")) {
            this.Start = "139805";
            MonthDone = "139804";
            continues = true;
        }
        else if (MonthSelect.equals("139806")) {
            this.Start = "139806";
            MonthDone = "139805";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139806")) {
        if (MonthSelect.equals("139805")) {
            this.Start = "139805";
            MonthDone = "139804";
            continues = true;
        }
        else if (MonthSelect.equals("139806")) {
            this.Start = "139806";
            MonthDone = "139805";
            continues = true;
        }
        else if (MonthSelect.equals("139807")) {
            this.Start = "139807";
            MonthDone = "139806";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139807")) {
        if (MonthSelect.equals("139806")) {
            this.Start = "139806";
            MonthDone = "139805";
            continues = true;
        }
        else if (MonthSelect.equals("139807")) {
            this.Start = "139807";
            MonthDone = "139806";
            continues = true;
        }
        else if (MonthSelect.equals("139808")) {
            this.Start = "139808";
            MonthDone = "139807";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139808")) {
        if (MonthSelect.equals("139807")) {
            this.Start = "139807";
            MonthDone = "139806";
            continues = true;
        }
        else if (MonthSelect.equals("139808")) {
            this.Start = "139808";
            MonthDone = "139807";
            continues = true;
        }
        else if (MonthSelect.equals("139809")) {
            this.Start = "139809";
            MonthDone = "139808";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139809")) {
        if (MonthSelect.equals("139808")) {
            this.Start = "139808";
            MonthDone = "139807";
            continues = true;
        }
        else if (MonthSelect.equals("139809")) {
            this.Start = "139809";
            MonthDone = "139808";
            continues = true;
        }
        else if (MonthSelect.equals("139810")) {
            this.Start = "139810";
            MonthDone = "139809";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139810")) {
        if (MonthSelect.equals("139809")) {
            this.Start = "139809";
            MonthDone = "139808";
            continues = true;
        }
        else if (MonthSelect.equals("139810")) {
            this.Start = "139810";
            MonthDone = "139809";
            continues = true;
        }
        else if (MonthSelect.equals("139811")) {
            this.Start = "139811";
            MonthDone = "139810";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139811")) {
        if (MonthSelect.equals("139810")) {
            this.Start = "139810";
            MonthDone = "139809";
            continues = true;
        }
        else if (MonthSelect.equals("139811")) {
            this.Start = "139811";
            MonthDone = "139810";
            continues = true;
        }
        else if (MonthSelect.equals("139812")) {
            this.Start = "139812";
            MonthDone = "139811";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139812")) {
        if (MonthSelect.equals("139811")) {
            this.Start = "139811";
            MonthDone = "139810";
            continues = true;
        }
        else if (MonthSelect.equals("139812")) {
            this.Start = "139812";
            MonthDone = "139811";
            continues = true;
        }
        else if (MonthSelect.equals("139901")) {
            this.Start = "139901";
            MonthDone = "139812";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139901")) {
        if (MonthSelect.equals("139812")) {
            this.Start = "139812";
            MonthDone = "139811";
            continues = true;
        }
        else if (MonthSelect.equals("139901")) {
            this.Start = "139901";
            MonthDone = "139812";
            continues = true;
        }
        else if (MonthSelect.equals("139902")) {
            this.Start = "139902";
            MonthDone = "139901";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139902")) {
        if (MonthSelect.equals("139901")) {
            this.Start = "139901";
            MonthDone = "139812";
            continues = true;
        }
        else if (MonthSelect.equals("139902")) {
            this.Start = "139902";
            MonthDone = "139901";
            continues = true;
        }
        else if (MonthSelect.equals("139903")) {
            this.Start = "139903";
            MonthDone = "139902";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139903")) {
        if (MonthSelect.equals("139902")) {
            this.Start = "139902";
            MonthDone = "139901";
            continues = true;
        }
        else if (MonthSelect.equals("139903")) {
            this.Start = "139903";
            MonthDone = "139902";
            continues = true;
        }
        else if (MonthSelect.equals("139904")) {
            this.Start = "139904";
            MonthDone = "139903";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139904")) {
        if (MonthSelect.equals("139903")) {
            this.Start = "139903";
            MonthDone = "139902";
            continues = true;
        }
        else if (MonthSelect.equals("139904")) {
            this.Start = "139904";
            MonthDone = "139903";
            continues = true;
        }
        else if (MonthSelect.equals("139905")) {
            this.Start = "139905";
            MonthDone = "139904";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139905")) {
        if (MonthSelect.equals("139904")) {
            this.Start = "139904";
            MonthDone = "139903";
            continues = true;
        }
        else if (MonthSelect.equals("139905")) {
            this.Start = "139905";
            MonthDone = "139904";
            continues = true;
        }
        else if (MonthSelect.equals("139906")) {
            this.Start = "139906";
            MonthDone = "139905";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139906")) {
        if (MonthSelect.equals("139905")) {
            this.Start = "139905";
            MonthDone = "139904";
            continues = true;
        }
        else if (MonthSelect.equals("139906")) {
            this.Start = "139906";
            MonthDone = "139905";
            continues = true;
        }
        else if (MonthSelect.equals("139907")) {
            this.Start = "139907";
            MonthDone = "139906";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139907")) {
        if (MonthSelect.equals("139906")) {
            this.Start = "139906";
            MonthDone = "139905";
            continues = true;
        }
        else if (MonthSelect.equals("139907")) {
            this.Start = "139907";
            MonthDone = "139906";
            continues = true;
        }
        else if (MonthSelect.equals("139908")) {
            this.Start = "139908";
            MonthDone = "139907";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139909")) {
        if (MonthSelect.equals("139908")) {
            this.Start = "139908";
            MonthDone = "139907";
            continues = true;
        }
        else if (MonthSelect.equals("139909")) {
            this.Start = "139909";
            MonthDone = "139908";
            continues = true;
        }
        else if (MonthSelect.equals("139910")) {
            this.Start = "139910";
            MonthDone = "139909";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139910")) {
        if (MonthSelect.equals("139909")) {
            this.Start = "139909";
            MonthDone = "139908";
            continues = true;
        }
        else if (MonthSelect.equals("139910")) {
            this.Start = "139910";
            MonthDone = "139909";
            continues = true;
        }
        else if (MonthSelect.equals("139911")) {
            this.Start = "139911";
            MonthDone = "139910";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139911")) {
        if (MonthSelect.equals("139910")) {
            this.Start = "139910";
            MonthDone = "139909";
            continues = true;
        }
        else if (MonthSelect.equals("139911")) {
            this.Start = "139911";
            MonthDone = "139910";
            continues = true;
        }
        else if (MonthSelect.equals("139912")) {
            this.Start = "139912";
            MonthDone = "139911";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("139912")) {
        if (MonthSelect.equals("139911")) {
            this.Start = "139911";
            MonthDone = "139910";
            continues = true;
        }
        else if (MonthSelect.equals("139912")) {
            this.Start = "139912";
            MonthDone = "139911";
            continues = true;
        }
        else if (MonthSelect.equals("140001")) {
            this.Start = "140001";
            MonthDone = "139912";
            continues = true;
        } else {
            continues = false;
        }
    }
    // The month codes are matched as exact strings.
    if (D.SALMAHSPINNER.equals("140001")) {
        // For 140001 the window spans two years: 139912, 140001 and 140002.
        if (MonthSelect.equals("139912")) {
            this.Start = "139912";
            MonthDone = "139911";
            continues = true;
        }
        else if (MonthSelect.equals("140001")) {
            this.Start = "140001";
            MonthDone = "139912";
            continues = true;
        }
        else if (MonthSelect.equals("140002")) {
            this.Start = "140002";
            MonthDone = "140001";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("140002")) {
        if (MonthSelect.equals("140001")) {
            this.Start = "140001";
            MonthDone = "139912";
            continues = true;
        }
        else if (MonthSelect.equals("140002")) {
            this.Start = "140002";
            MonthDone = "140001";
            continues = true;
        }
        else if (MonthSelect.equals("140003")) {
            this.Start = "140003";
            MonthDone = "140002";
            continues = true;
        } else {
            continues = false;
        }
    }
    if (D.SALMAHSPINNER.equals("140003")) {
        if (MonthSelect.equals("140002")) {
            this.Start = "140002";
            MonthDone = "140001";
            continues = true;
        }
        else if (MonthSelect.equals("140003")) {
            this.Start = "140003";
            MonthDone = "140002";
            continues = true;
        }
        else if (MonthSelect.equals("140004")) {
            this.Start = "140004";
            MonthDone = "140003";
            continues = true;
        } else {
            continues = false;
        }
    }
    // Reference months after 140004 have no block of their own and are handled by the general
    // check that follows, which gives the same results; for example, 140005 accepts 140004 through
    // 140006.
    if (D.SALMAHSPINNER.equals("140004")) {
        if (MonthSelect.equals("140003")) {
            this.Start = "140003";
            MonthDone = "140002";
            continues = true;
        }
        else if (MonthSelect.equals("140004")) {
            this.Start = "140004";
            MonthDone = "140003";
            continues = true;
        }
        else if (MonthSelect.equals("140005")) {
            this.Start = "140005";
            MonthDone = "140004";
            continues = true;
        } else {
            continues = false;
        }
    }
    // Every current month, with or without a block above, follows the same rule.
    if (MonthSelect.equals(PrevMonth(D.SALMAHSPINNER)) || MonthSelect.equals(D.SALMAHSPINNER)
            || MonthSelect.equals(NextMonth(D.SALMAHSPINNER))) {
        // Worked case: with D.SALMAHSPINNER 139901 and MonthSelect 139812, PrevMonth gives 139901
        // - 89 = 139812, so the first test matches. Start becomes 139812 and MonthDone becomes
        // PrevMonth(139812) = 139811. For reference codes not listed in any block, this check
        // alone decides acceptance.
        this.Start = MonthSelect;
        // MonthSelect equals one of three codes produced from an int here, so it is numeric and
        // this PrevMonth call cannot throw.
        MonthDone = PrevMonth(MonthSelect);
        continues = true;
    }
}catch (Error E){

}

    }
    /**
     * Set only by GoToNextMonth.
     */
    String MonthStartNext;
    /**
     * Stores in MonthStartNext the month after Month; for example, 139712 gives 139801. A null
     * Month throws NullPointerException at the first comparison. A non-numeric Month passes every
     * comparison and then makes NextMonth throw NumberFormatException, leaving MonthStartNext as
     * it was.
     */
    public void GoToNextMonth(String Month){
        // The last line sets MonthStartNext for every month; the checks give the same value for
        // the months they list.
        if(Month.equals("139707"))
        MonthStartNext="139708";
        if(Month.equals("139708"))
        MonthStartNext="139709";
        if(Month.equals("139709"))
        MonthStartNext="139710";
        if(Month.equals("139710"))
        MonthStartNext="139711";
        if(Month.equals("139711"))
        MonthStartNext="139712";
        // Year rollover: 139712 maps to 139801, agreeing with NextMonth, which adds 89 to a
        // month-12 code.
        if(Month.equals("139712"))
        MonthStartNext="139801";
        if(Month.equals("139801"))
        MonthStartNext="139802";
        if(Month.equals("139802"))
        MonthStartNext="139803";
        if(Month.equals("139803"))
        MonthStartNext="139804";
        if(Month.equals("139804"))
        MonthStartNext="139805";
        if(Month.equals("139805"))
        MonthStartNext="139806";
        if(Month.equals("139806"))
        MonthStartNext="139807";
        if(Month.equals("139807"))
        MonthStartNext="139808";
        if(Month.equals("139808"))
        MonthStartNext="139809";
        if(Month.equals("139809"))
        MonthStartNext="139810";
        if(Month.equals("139810"))
        MonthStartNext="139811";
        if(Month.equals("139811"))
        MonthStartNext="139812";
        if(Month.equals("139812"))
        MonthStartNext="139901";
        if(Month.equals("139901"))
        MonthStartNext="139902";
        if(Month.equals("139902"))
        MonthStartNext="139903";
        if(Month.equals("139903"))
        MonthStartNext="139904";
        if(Month.equals("139904"))
        MonthStartNext="139905";
        if(Month.equals("139905"))
        MonthStartNext="139906";
        if(Month.equals("139906"))
        MonthStartNext="139907";
        if(Month.equals("139907"))
        MonthStartNext="139908";
        if(Month.equals("139908"))
        MonthStartNext="139909";
        if(Month.equals("139909"))
        MonthStartNext="139910";
        if(Month.equals("139910"))
        MonthStartNext="139911";
        if(Month.equals("139911"))
        MonthStartNext="139912";
        if(Month.equals("139912"))
        MonthStartNext="140001";
        if(Month.equals("140001"))
        MonthStartNext="140002";
        if(Month.equals("140002"))
        MonthStartNext="140003";
        if(Month.equals("140003"))
        MonthStartNext="140004";
        if(Month.equals("140004"))
        MonthStartNext="140005";
        if(Month.equals("140005"))
            MonthStartNext="140006";
        if(Month.equals("140006"))
        MonthStartNext="140007";
        if(Month.equals("140007"))
        MonthStartNext="140008";
        if(Month.equals("140008"))
        MonthStartNext="140009";
        // The listed codes stop at 140009; for any later code, only the final NextMonth call
        // supplies the value.
        if(Month.equals("140009"))
            MonthStartNext="140010";
        // Runs unconditionally, so for any numeric code the result comes from here and overwrites
        // whatever the checks above set. For example, 140012 gives 140101 though no check lists
        // it.
        MonthStartNext=NextMonth(Month);
    }
    /** The month after a yyyyMM code; month 12 gives month 01 of the following year. */
    static String NextMonth(String Month){
        // Integer.parseInt throws NumberFormatException for null, empty or non-digit text; a
        // six-digit code fits easily in an int.
        int M=Integer.parseInt(Month);
        // Adding 89 to a month-12 code moves to month 01 of the next year: 139712 + 89 = 139801.
        // Any other value, including one whose last two digits are not a month, just gains 1; for
        // example, 139713 gives 139714.
        return String.valueOf(M%100==12 ? M+89 : M+1);
    }
    /** The month before a yyyyMM code; month 01 gives month 12 of the year before. */
    static String PrevMonth(String Month){
        int M=Integer.parseInt(Month);
        // Subtracting 89 from a month-01 code moves to month 12 of the year before: 140001 - 89 =
        // 139912. Any other value is decremented by 1; for example, 139802 gives 139801.
        return String.valueOf(M%100==1 ? M-89 : M-1);
    }
}
