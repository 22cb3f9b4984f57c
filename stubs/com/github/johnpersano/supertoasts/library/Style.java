// Stand-in for SuperToasts' Style: the app passes a default style and reads nothing from it.
package com.github.johnpersano.supertoasts.library;

public class Style {
}
