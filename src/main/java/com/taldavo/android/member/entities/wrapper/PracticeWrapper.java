package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.practices.Practice;

/**
 * The server's answer that carries one Practice under "practice".
 */
public class PracticeWrapper extends AbsEntityWrapper<Practice> {

    private Practice practice;

    @Override
    public Practice getWrapped() {
        return practice;
    }
}
