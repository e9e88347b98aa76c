package firebasecore

/** A named app instance; one per name. */
class AppInstance private constructor(@JvmField val name: String) {
    companion object {
        private val instances = HashMap<String, AppInstance>()

        @JvmStatic
        @Synchronized
        fun getByName(name: String): AppInstance = instances.getOrPut(name) { AppInstance(name) }
    }
}

/** The base of the app services' errors. */
open class BaseFirebaseException(message: String?) : Exception(message)
