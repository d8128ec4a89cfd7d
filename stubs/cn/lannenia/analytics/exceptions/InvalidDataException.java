// Part of the small working replacement for the analytics library cn.lannenia.analytics (not
// served): thrown for an event id that the library does not accept.
package cn.lannenia.analytics.exceptions;

public class InvalidDataException extends Exception {
  public InvalidDataException(String message) {
    super(message);
  }
}
