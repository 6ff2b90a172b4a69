/*
 * Returns readStorage() directly without resolving anything, so it works in any scope regardless
 * of other registrations.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.readStorage
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StorageReaderDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = readStorage()

    companion object {
        val instance = StorageReaderDefinition()
    }
}
