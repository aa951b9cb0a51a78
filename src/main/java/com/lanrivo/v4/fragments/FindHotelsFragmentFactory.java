/*
 * Dagger factory whose get() returns a new FindHotelsFragmentV4 on each call.
 */
package com.lanrivo.v4.fragments;

public final class FindHotelsFragmentFactory implements dagger.internal.Factory<FindHotelsFragmentV4> {
   public static FindHotelsFragmentV4 create() {
      return new FindHotelsFragmentV4();
   }

   @Override public FindHotelsFragmentV4 get() { return create(); }
}
