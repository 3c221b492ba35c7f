/*
 * Abstract subclass of TagRepository that adds no members.
 */
package app.text;

import tags.TagRepository;

public abstract class RegexBase extends TagRepository {}
