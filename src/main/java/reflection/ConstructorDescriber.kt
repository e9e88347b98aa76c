package reflection

import java.lang.reflect.Constructor

object ConstructorDescriber {
    /** The declaring class and its parameter types, e.g. "a.B(int, java.lang.String)". */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.typeName }
}
