/*
 * Each create call builds a new MyStaysUtils from the held repositories.
 */
package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import dagger.Lazy

class ServiceFactory(
    private val memberRepository: MemberRepository,
    private val accountRepository: AccountRepository,
    private val reservationsRepository: Lazy<ReservationsRepository>
) {
    /**
     * The reservations repository is a dagger Lazy, so it is obtained on the first create and the
     * same instance is reused after that.
     */
    fun create(): MyStaysUtils =
        MyStaysUtils(memberRepository, accountRepository, reservationsRepository.get())
}
