/*
 * Creates a fresh AndroidOmidManager on every invoke without consulting the scope. The companion
 * instance is the single definition object.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OmidManagerDefinition : Function2<Scope, ParametersHolder, AndroidOmidManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AndroidOmidManager()

    companion object {
        val instance = OmidManagerDefinition()
    }
}
