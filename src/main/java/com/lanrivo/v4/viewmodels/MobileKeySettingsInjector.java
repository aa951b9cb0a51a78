/*
 * Writes ContentRepository and MemberRepository straight into fields of an existing
 * MobileKeySettingsFragmentViewModelV4. The two methods are independent, so the view model cannot
 * rely on either value inside its constructor.
 */
package com.lanrivo.v4.viewmodels;

import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.repositories.ContentRepository;

public final class MobileKeySettingsInjector {
  public static void injectContentRepository(
      MobileKeySettingsFragmentViewModelV4 instance, ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void injectMemberRepository(
      MobileKeySettingsFragmentViewModelV4 instance, MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }
}
