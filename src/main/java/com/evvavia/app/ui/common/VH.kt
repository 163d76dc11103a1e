/*
 * Generic holder that keeps a view binding b alongside its root view.
 */
package com.evvavia.app.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VH<B>(val b: B, root: View) : RecyclerView.ViewHolder(root)
