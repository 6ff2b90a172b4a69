/*
 * Holds an ItemBinding and passes its root view to v0.
 */
package app.ui

import androidx.recyclerview.widget.v0
import binding.ItemBinding

class BindingViewHolder(
    val binding: ItemBinding,
) : v0(binding.root)
