[
 {
  "imageSrc": "http://forecast-ads.example/images/banner.png",
  "imageLink": "http://forecast-ads.example/offer.html"
 },
 {
  "imageSrc": "http://forecast-ads.example/images/banner2.png",
  "imageLink": "http://forecast-ads.example/other.html"
 }
]