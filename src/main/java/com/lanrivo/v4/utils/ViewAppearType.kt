/*
 * Five enum constants, each naming a screen or section that appears.
 */
package com.lanrivo.v4.utils

enum class ViewAppearType {
  OnboardingViewAppear, SignInViewAppear, HomeViewAppear, HomeCardsAppear, HomeStaysAppear
}
