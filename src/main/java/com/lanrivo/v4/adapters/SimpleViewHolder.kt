package com.lanrivo.v4.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that keeps no view references: rows look their views up when bound. */
class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
