package ads.di.definitions

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetAndroidTransactionData
import tc.a_2
import wc.c_2

/**
 * Looks up GetByteStringId by that type with no name. The parameters argument is unused.
 */
val TransactionDataDefinition = { scope: c_2, _: a_2 ->
    GetAndroidTransactionData(scope.a(null, GetByteStringId::class, null))
}
