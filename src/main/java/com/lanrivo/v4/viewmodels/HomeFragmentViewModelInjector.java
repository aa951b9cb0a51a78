/*
 * Sets the memberRepository field on an existing HomeFragmentViewModelV4 directly, after its
 * construction.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.MemberRepository;

public final class HomeFragmentViewModelInjector {
    public static void injectMemberRepository(HomeFragmentViewModelV4 viewModel,MemberRepository memberRepository){
        viewModel.memberRepository = memberRepository;
    }
}
