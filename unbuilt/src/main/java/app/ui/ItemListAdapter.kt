/*
 * Shows the items held in differ.f, inflating an ItemBinding for each new row and delegating the
 * filling of each row to the lambda given to the constructor. Binding the last row calls
 * onLoadMore.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.D0_2
import androidx.recyclerview.widget.K_2
import androidx.recyclerview.widget.U_2
import androidx.recyclerview.widget.v0
import app.billing.ConstantLabelLambda
import binding.ItemBinding
import callbacks.Logger
import inflaters.ItemBindingInflater
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ItemListAdapter(
    bind: (Any, ItemBinding) -> Unit,
) : U_2() {

    val differ: androidx.recyclerview.widget.g_2
    val bindItem: (Any, ItemBinding) -> Unit = bind
    val bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> Any = ItemBindingInflater.instance
    val onLoadMore: () -> Unit = ConstantLabelLambda.UNIT_A

    init {
        // Items are compared with equals(); diffing runs on a shared pool of two threads
        val equalsCheck = EqualsFunction.equalsFunction
        val diffCallback = Logger(5, equalsCheck, equalsCheck)
        val callback = K_2(this)
        val shortThreadPoolExecutor = androidx.recyclerview.widget.g_2.h
        val updateCallback = androidx.recyclerview.widget.c_2(this)
        // Checking and creating inside the lock on d_2.a means concurrent constructions make at
        // most one pool, which every later adapter reuses.
        synchronized(androidx.recyclerview.widget.d_2.a) {
            if (androidx.recyclerview.widget.d_2.b == null) {
                androidx.recyclerview.widget.d_2.b = Executors.newFixedThreadPool(2)
            }
        }
        val executorService: ExecutorService? = androidx.recyclerview.widget.d_2.b
        val config = D0_2(0)
        config.a = executorService
        config.b = diffCallback
        this.differ = androidx.recyclerview.widget.g_2(updateCallback, config)
        this.differ.d.add(callback)
    }

    override fun getItemCount(): Int {
        // The count and the bound items both read differ.f, so they come from the same list.
        return differ.f.size
    }

    override fun onBindViewHolder(viewHolder: v0, position: Int) {
        val holder = viewHolder as BindingViewHolder
        // With 10 items, every bind of position 9 calls onLoadMore, which here is always
        // ConstantLabelLambda.UNIT_A.
        if (position >= getItemCount() - 1) {
            onLoadMore()
        }
        val item: Any = differ.f[position]
        this.bindItem(item, holder.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): v0 {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val attachToParent = false
        // The row is inflated without being attached to parent. The cast fails if the factory
        // returns anything other than an ItemBinding.
        val binding = this.bindingFactory(inflater, parent, attachToParent) as ItemBinding
        return BindingViewHolder(binding)
    }
}
