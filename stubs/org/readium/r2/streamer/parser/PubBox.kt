// Stand-in for Readium r2-streamer's PubBox (customised 1.x API, not served): a parsed publication with the container its resources are read from.
package org.readium.r2.streamer.parser

import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.Container

data class PubBox(var publication: Publication, var container: Container)
