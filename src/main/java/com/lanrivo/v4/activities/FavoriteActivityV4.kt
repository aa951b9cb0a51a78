/*
 * Hosts the favorites list, opening a new FavoritesFragmentV4 only on first creation; when
 * recreated with saved state it opens nothing.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrivo.v4.fragments.FavoritesFragmentV4

class FavoriteActivityV4 : BaseActivityV42() {

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, FavoriteActivityV4::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            openFragment(FavoritesFragmentV4.newInstance(), false, 0)
        }
    }

}
