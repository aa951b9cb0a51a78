package com.lanrivo.v4.fragments;

/**
 * Builds FindHotelsFragmentV42 through a new instance each call.
 */
public final class FindHotelsFragmentFactory implements h.b.e_2<FindHotelsFragmentV42> {
   public static FindHotelsFragmentV42 create() {
      return new FindHotelsFragmentV42();
   }
}
