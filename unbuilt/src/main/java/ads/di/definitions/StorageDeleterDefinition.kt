/*
 * Returns deleteStorage() directly and reads nothing from the scope, so it has no registration
 * prerequisites.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.deleteStorage
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StorageDeleterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = deleteStorage()

    companion object {
        val instance = StorageDeleterDefinition()
    }
}
