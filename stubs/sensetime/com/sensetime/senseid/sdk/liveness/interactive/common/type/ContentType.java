// Stand-in for the SenseTime SenseID interactive liveness SDK, which no registry serves: the kind of body a server answer has
// (the code only passes it along).
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum ContentType {
}
