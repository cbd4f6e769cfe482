package com.taotao.passenger.util

/** The company invoice form's button enabler. */
object CompanyButtonEnabler : ButtonEnabler()
