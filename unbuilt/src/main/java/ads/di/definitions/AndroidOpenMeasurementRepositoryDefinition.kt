/*
 * Builds an AndroidOpenMeasurementRepository. Its first argument is the dispatcher bound as
 * "main_dispatcher", and its second is resolved by type.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val AndroidOpenMeasurementRepositoryDefinition: Definition<AndroidOpenMeasurementRepository> = {
    AndroidOpenMeasurementRepository(
        get(named("main_dispatcher")),
        get()
    )
}
