// Stands in for the payment SDK's APPayResponseInfo (open-service result); the project reads none of its members.
package com.pay.api;

public class APPayResponseInfo {
}
