// Stand-in for an AppLovin SDK internal value type: the type only.
package com.applovin.impl

class v4
