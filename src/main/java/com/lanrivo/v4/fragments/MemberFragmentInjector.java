/*
 * Sets the memberRepository field of a FindHotelsFragment to the given MemberRepository,
 * overwriting any previous value.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.MemberRepository;

public final class MemberFragmentInjector {
    public static void injectMemberRepository(FindHotelsFragment instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }
}
