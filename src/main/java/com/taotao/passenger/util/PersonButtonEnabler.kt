package com.taotao.passenger.util

/** The person invoice form's button enabler. */
object PersonButtonEnabler : ButtonEnabler()
