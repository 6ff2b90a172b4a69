/*
 * Creates an AndroidDiagnosticEventRepository with no constructor arguments, so nothing is
 * resolved from Koin.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import org.koin.core.definition.Definition

val AndroidDiagnosticEventRepositoryDefinition: Definition<AndroidDiagnosticEventRepository> = { AndroidDiagnosticEventRepository() }
