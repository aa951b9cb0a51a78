/*
 * Sets the memberRepository field of a FingerprintSettingsFragment to the given MemberRepository,
 * replacing any previous value.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.repository.MemberRepository;

public final class AccountFragmentInjector {
    public static void injectMemberRepository(FingerprintSettingsFragment instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }
}
