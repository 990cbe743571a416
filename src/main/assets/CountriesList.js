[
 {
  "country_code": "IR",
  "country_name": "ایران"
 },
 {
  "country_code": "AF",
  "country_name": "افغانستان"
 },
 {
  "country_code": "IQ",
  "country_name": "عراق"
 },
 {
  "country_code": "TR",
  "country_name": "ترکیه"
 },
 {
  "country_code": "AE",
  "country_name": "امارات متحده عربی"
 },
 {
  "country_code": "QA",
  "country_name": "قطر"
 },
 {
  "country_code": "OM",
  "country_name": "عمان"
 },
 {
  "country_code": "KW",
  "country_name": "کویت"
 },
 {
  "country_code": "BH",
  "country_name": "بحرین"
 },
 {
  "country_code": "SA",
  "country_name": "عربستان سعودی"
 },
 {
  "country_code": "SY",
  "country_name": "سوریه"
 },
 {
  "country_code": "LB",
  "country_name": "لبنان"
 },
 {
  "country_code": "JO",
  "country_name": "اردن"
 },
 {
  "country_code": "PK",
  "country_name": "پاکستان"
 },
 {
  "country_code": "IN",
  "country_name": "هند"
 },
 {
  "country_code": "CN",
  "country_name": "چین"
 },
 {
  "country_code": "JP",
  "country_name": "ژاپن"
 },
 {
  "country_code": "KR",
  "country_name": "کره جنوبی"
 },
 {
  "country_code": "MY",
  "country_name": "مالزی"
 },
 {
  "country_code": "TH",
  "country_name": "تایلند"
 },
 {
  "country_code": "ID",
  "country_name": "اندونزی"
 },
 {
  "country_code": "SG",
  "country_name": "سنگاپور"
 },
 {
  "country_code": "AM",
  "country_name": "ارمنستان"
 },
 {
  "country_code": "AZ",
  "country_name": "جمهوری آذربایجان"
 },
 {
  "country_code": "GE",
  "country_name": "گرجستان"
 },
 {
  "country_code": "TM",
  "country_name": "ترکمنستان"
 },
 {
  "country_code": "TJ",
  "country_name": "تاجیکستان"
 },
 {
  "country_code": "UZ",
  "country_name": "ازبکستان"
 },
 {
  "country_code": "KZ",
  "country_name": "قزاقستان"
 },
 {
  "country_code": "RU",
  "country_name": "روسیه"
 },
 {
  "country_code": "UA",
  "country_name": "اوکراین"
 },
 {
  "country_code": "DE",
  "country_name": "آلمان"
 },
 {
  "country_code": "FR",
  "country_name": "فرانسه"
 },
 {
  "country_code": "GB",
  "country_name": "بریتانیا"
 },
 {
  "country_code": "IT",
  "country_name": "ایتالیا"
 },
 {
  "country_code": "ES",
  "country_name": "اسپانیا"
 },
 {
  "country_code": "NL",
  "country_name": "هلند"
 },
 {
  "country_code": "BE",
  "country_name": "بلژیک"
 },
 {
  "country_code": "AT",
  "country_name": "اتریش"
 },
 {
  "country_code": "CH",
  "country_name": "سوئیس"
 },
 {
  "country_code": "SE",
  "country_name": "سوئد"
 },
 {
  "country_code": "NO",
  "country_name": "نروژ"
 },
 {
  "country_code": "DK",
  "country_name": "دانمارک"
 },
 {
  "country_code": "FI",
  "country_name": "فنلاند"
 },
 {
  "country_code": "GR",
  "country_name": "یونان"
 },
 {
  "country_code": "CY",
  "country_name": "قبرس"
 },
 {
  "country_code": "EG",
  "country_name": "مصر"
 },
 {
  "country_code": "US",
  "country_name": "ایالات متحده آمریکا"
 },
 {
  "country_code": "CA",
  "country_name": "کانادا"
 },
 {
  "country_code": "AU",
  "country_name": "استرالیا"
 },
 {
  "country_code": "BR",
  "country_name": "برزیل"
 }
]