/*
 * Koin definition building GetAndroidTransactionData from a GetByteStringId.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetAndroidTransactionData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed GetByteStringId; parameters are ignored.
 */
val TransactionDataDefinition = { scope: Scope, _: ParametersHolder ->
    GetAndroidTransactionData(scope.get<GetByteStringId>())
}
