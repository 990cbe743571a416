/*
 * Turns a booking response into exactly one BookListener callback, or none. analyzeBook fires the
 * two analytics events and calls onBookSuccess on success. For errors it dispatches on the server
 * error code to restart, price change, low credit, the server's own message, or generic text from
 * Utils.getErrorText. The other methods forward transport failures, timeouts, unauthorized replies
 * and parse errors straight to the listener.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.BookResponse.Result;

public class BookController {

    public static void analyzeBook(Result bookResult) {
        BookProvider.BookListener bookListener = new BookProvider().getListener();
        if (bookListener != null) {
            if (!bookResult.getHasError()) {
                // Analytics events are recorded only on success and before the listener is told.
                BookEventsController.setAdjustBookEvent();
                BookEventsController.setMetrixBookEvent();
                bookListener.onBookSuccess(bookResult.getResultObject());
            }else if(bookResult.getErrorCode()!=null) {
                String error_code = bookResult.getErrorCode();

                // A String switch matches with equals, so codes must match exactly. "205" goes to
                // onBookChangePrice together with 200002 and 200005, and any unlisted code gets
                // the "-20" error text.
                switch (error_code) {
                    case "201":
                    case "202":
                    case "203":
                    case "204":
                    case "206":
                    case "209":
                    bookListener.onRestartBooking(Utils.getErrorText(error_code));
                    break;
                    case "200002":
                    case "200005":
                    case "205":
                    bookListener.onBookChangePrice(bookResult);
                    break;

                    // NOT ENOUGH BALANCE
                    case "500002":
                    bookListener.onLowCredit(Utils.getErrorText(error_code));
                    break;

                    // An empty code falls back to the message text; if that is also empty, no
                    // callback fires at all.
                    case "":
                        if (bookResult.getMessageText() != null && !bookResult.getMessageText().equals("")) {
                            bookListener.onBookFailed(bookResult.getMessageText());
                        }
                        break;

                    default:
                        bookListener.onBookFailed(Utils.getErrorText("-20"));

                }
            }
          else  if (bookResult.getMessageText() != null && !bookResult.getMessageText().equals("")) {
                bookListener.onBookFailed(bookResult.getMessageText());
            } else {
                // Reached when the response has an error, a null code and no message text.
                bookListener.onBookFailed(Utils.getErrorText("-10"));
            }
        }
    }


    /**
     * Unlike analyzeBook, this and the following forwarding methods do not check for a missing
     * listener, so a BookListener must be set before any booking request is sent.
     */
    public static void errorBook(String error) {
        BookProvider.BookListener bookListener = new BookProvider().getListener();
        bookListener.onBookFailed(error);
    }

    public static void unauthorizedMessage(String t) {
        BookProvider.BookListener bookListener = new BookProvider().getListener();
        bookListener.onUnauthorizedUser(t);
    }

    public static void bookTimeOut(String t){
        BookProvider.BookListener bookListener = new BookProvider().getListener();
        bookListener.onBookTimeout(t);
    }

    public static void parsingErrorException(){
        BookProvider.BookListener bookListener = new BookProvider().getListener();
        bookListener.onParsingErrorException();
    }

}
