package entity;

/**
 * The tenant's language in the login reply; nothing reads its fields.
 */
public class Language {
}
