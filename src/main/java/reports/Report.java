package reports;

/**
 * A report handed to the JSON encoder.
 */
public class Report {
}
